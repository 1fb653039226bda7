// Stand-in for the MSA OAID SDK (com.bun.miitmdid.supplier) IdSupplier.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
