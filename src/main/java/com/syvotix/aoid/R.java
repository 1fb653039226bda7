package com.syvotix.aoid;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int ActivityTranslucent = 2131820544;

        private style() {
        }
    }

    public static final class xml {
        public static final int util_code_provider_paths = 2131951618;

        private xml() {
        }
    }
}
