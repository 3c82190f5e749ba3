/*
 * Turns downloaded sample data into a local ECG file in three steps. downLoadFromUrl fetches one
 * frame and decodes its bytes to ints, writeEcgDataToFile appends each frame to the stream from
 * getEcgTmpDataOutputStream, and renameToNewFile gives the result its final name. The stream is
 * opened once, fed frames in order, and closed by the write flagged isLast.
 */
package com.lanriren.planetoid.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a record's ECG samples frame by frame into the "ecgdown" file and renames it to
 * "<startTime>.ecg". Frames and files hold the samples as BytesUtils' 2-byte values.
 */
public class EcgFileUtils {

    public static DataOutputStream getEcgTmpDataOutputStream() {
        try {
            // Opening a FileOutputStream starts the file empty, so any earlier temporary data is
            // dropped.
            return new DataOutputStream(new FileOutputStream(FileUtils.createEcgDownFile()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Null tells the caller the file could not be opened; callers must check before
            // writing.
            return null;
        }
    }

    public static int[] downLoadFromUrl(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each give up after 10 s with an exception rather than blocking.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = null;
        try {
            // Any status other than 200 becomes an IOException carrying the code and URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            byte[] bytes = out.toByteArray();
            // Every two bytes form one sample; an odd trailing byte is dropped. Bytes 0xFF 0xFF
            // give -1, since the short is sign-extended into the int.
            int[] samples = new int[bytes.length / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = BytesUtils.bytesToShort(new byte[]{bytes[i * 2], bytes[i * 2 + 1]});
            }
            return samples;
        } finally {
            // Runs on success and failure alike, so the stream and connection are always released.
            IOUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    /**
     * Appends the samples; the last frame closes the stream.
     */
    public static void writeEcgDataToFile(DataOutputStream dos, int[] data, boolean isLast) throws IOException {
        for (int value : data) {
            // The cast keeps only the low 16 bits, so each sample must already fit in a short.
            dos.write(BytesUtils.shortToBytes((short) value));
        }
        if (isLast) {
            // After the last frame the stream is closed and cannot take further writes.
            dos.flush();
            dos.close();
        }
    }

    /**
     * The path of the renamed file, or null when there was nothing to rename.
     */
    public static String renameToNewFile(long startTime) {
        // Returns the absolute path so the caller can store where the record lives.
        File file = FileUtils.renameEcgToNewFile(String.valueOf(startTime));
        return file == null ? null : file.getAbsolutePath();
    }
}
