/*
 * Provides file and bridge helpers: copying a stream to a file, reading a zip entry stream into
 * bytes, emitting device events to React Native JavaScript, wrapping files for a retrofit upload,
 * and deleting a file along with a parent folder that is left empty. The stream helpers close
 * their input in all cases, so callers must not reuse the stream.
 */
package com.valbemex.utils;

import com.valbemex.MainActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;

import net.lingala.zip4j.io.ZipInputStream;

import org.apache.commons.io.IOUtils;

import retrofit.mime.TypedFile;

public class FileUtils {
    public static final String EDGE_FILE_EXTENSION = "edge";
    public static final String TIFF_EXTENSION = "tiff";
    public static final String TIF_EXTENSION = "tif";
    public static final String PDF_EXTENSION = "pdf";
    public static final String GPKG_EXTENSION = "gpkg";
    public static final String LICENSE_EXTENSION = "lic";
    public static final String EXPORT_EXTENSION = "export";

    public static final String ZIP_EXTENSION = "zip";

    /**
     * Copies the stream into destFile and always closes both streams. The path is NFD-normalized
     * first, so an accented name such as "é" is stored as "e" plus a combining accent. Errors are
     * logged and the partly written file is deleted; the File is returned either way.
     */
    public static File writeFileInputStream(InputStream inputStream, String destFile) {

        File inputFile = new File(Normalizer.normalize(destFile, Normalizer.Form.NFD));
        OutputStream out = null;
        try {
            out = new FileOutputStream(inputFile);
            byte buf[] = new byte[1024];
            int len;
            // The loop ends as soon as read returns 0 or -1.
            while ((len = inputStream.read(buf)) > 0)
                out.write(buf, 0, len);
            out.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            // A file that failed partway is removed, so callers can check exists() on the returned
            // File to see whether the copy succeeded.
            inputFile.delete();
        } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(inputStream);
        }
        return inputFile;
    }

    /**
     * Copies the rest of the zip stream into memory and closes it. If copying fails, it returns
     * whatever bytes were copied before the error, possibly an empty array.
     */
    public static byte[] getBytes(ZipInputStream zipInputStream) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            IOUtils.copy(zipInputStream, byteArrayOutputStream);

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(zipInputStream);
            IOUtils.closeQuietly(byteArrayOutputStream);
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The map version emits unconditionally, so it throws if the JavaScript module cannot be
     * reached.
     */
    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 String params) {
        // The string version only emits once MainActivity reports JavaScript as loaded; before
        // that, the event is dropped without notice.
        if(MainActivity.isJsloaded) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Returns null when the file does not exist; otherwise the file is always typed as generic
     * binary data.
     */
    public static TypedFile getTypedFile(File file) {

        TypedFile typedFile = null;
        if(file.exists()) {
            String fileType = "application/octet-stream";
            typedFile = new TypedFile(fileType, file);
        }
        return typedFile;
    }

    public static void deleteFile(File path, boolean isDeleteFolder) {
        if (path.exists()) {
            path.delete();
        }
        // Removes the parent only when it is a directory with no entries left, for example after
        // deleting its last file. It goes up one level only and does not recurse.
        if (isDeleteFolder) {
            File parentFolder = path.getParentFile();
            if (parentFolder.isDirectory()) {
                File files[] = parentFolder.listFiles();
                if (files == null || files.length == 0) {
                    parentFolder.delete();
                }
            }
        }
    }
}
