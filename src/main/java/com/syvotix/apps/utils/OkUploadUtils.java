package com.syvotix.apps.utils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the parts of a multipart upload.
 */
public class OkUploadUtils {

    /**
     * A file part named key that carries the image at path.
     */
    public static MultipartBody.Part getPicPart(String key, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    public static void addTextKeyValue(List<MultipartBody.Part> parts, String key, String value) {
        parts.add(MultipartBody.Part.createFormData(key, value));
    }
}
