/*
 * Central place for the app's storage paths and small file helpers. The path constants are built
 * once from the external storage directory when the class loads, and the static block then creates
 * the directories, so the first use of FileUtils touches the file system. ECG files follow two
 * steps: createEcgTmpFile or createEcgDownFile makes a fixed-name working file, and
 * renameTmpToNewFile or renameEcgToNewFile later gives it its final .ecg name. The stream helpers
 * leave the given input stream for the caller to close.
 */
package com.lanriren.planetoid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FileUtils {

    private static final String INTERNAL_ROOT_PATH = "/data/data/com.lanriren.planetoid";
    /**
     * Resolved once at class load. If storage is not mounted at that moment, the paths stay on the
     * empty-string fallback for the life of the process.
     */
    public static final String EXTERNAL_ROOT_PATH = getSdCardPath() + File.separator + "planetoid";

    public static final String KLOG_PATH = EXTERNAL_ROOT_PATH + File.separator + "klog";
    /**
     * Unlike the other directory constants, this one ends with a slash, so callers such as
     * SaveBitmapTask append file names to it directly.
     */
    public static final String APP_PHOTO = EXTERNAL_ROOT_PATH + File.separator + "photo/";

    public static final String ECG_ROOT_PATH = EXTERNAL_ROOT_PATH + File.separator + "ecg";
    public static final String BAIDU_YUYIN_ROOT_PATH = EXTERNAL_ROOT_PATH + File.separator + "baiduyuyin";

    public static final String ECG_FILE_SUFFIX = ".ecg";

    private static final String DATABASE_ROOT_PATH = INTERNAL_ROOT_PATH + File.separator + "databases";

    private static final String COOKIE_ROOT_PATH = EXTERNAL_ROOT_PATH + File.separator + "cookie";
    private static final String ECG_DOWN_FILE_NAME = "ecgdown";
    private static final String FIRMWARE_ROOT_PATH = EXTERNAL_ROOT_PATH + File.separator + "firmware";

    private static final String MODEL_ROOT_PATH = EXTERNAL_ROOT_PATH + File.separator + "model";
    private static final String TMP_FILE_NAME = "tmp";//采集过程中命名为tmp


    static {
        // Static initializers run in text order, so this must stay below the path fields; placed
        // above them, mkDirs would see those fields still null.
        mkDirs();
    }

    /**
     * Creates each directory only if it is missing. The mkdirs results are ignored, so a failure
     * shows up only later, when a file in that directory is opened.
     */
    public static void  mkDirs()
    {
        L.getLogger().tag("Zero").i("");
        {
            File dirFile = new File(DATABASE_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(ECG_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(COOKIE_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(FIRMWARE_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(MODEL_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(KLOG_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(APP_PHOTO);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        {
            File dirFile = new File(BAIDU_YUYIN_ROOT_PATH);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
    }

    public static String getDatabaseRootPath() {
        return DATABASE_ROOT_PATH;
    }

    public static File getCookieFile() {
        File dirFile = new File(COOKIE_ROOT_PATH);
        return new File(dirFile, "client_cookie_jar");
    }


    public static String getImagePath(){
        return EXTERNAL_ROOT_PATH + File.separator + "lanriren_screen.jpg";
    }

    public static String getFirmwareRootPath() {
        return FIRMWARE_ROOT_PATH;
    }

    public static String getModelRootPath() {
        return MODEL_ROOT_PATH;
    }


    /**
     * Returns the external storage root when media is mounted, otherwise an empty string.
     */
    private static String getSdCardPath() {
        boolean exist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir =  android.os.Environment.getExternalStorageDirectory();//获取跟目录
        }
        return  sdDir != null ? sdDir.toString() : "";
    }

    /**
     * Replaces any existing file with a new empty one. If deletion or creation fails, the error is
     * only printed and the File is still returned, so the result does not show whether the file
     * exists.
     */
    public static File createFile(String fileName, String dirPath) {
        File file = new File(dirPath + File.separator + fileName);
        if (file.exists()) {
            deleteFile(file);
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createEcgTmpFile() {
        return createFile(TMP_FILE_NAME, ECG_ROOT_PATH);
    }

    public static File createEcgDownFile() {
        return createFile(ECG_DOWN_FILE_NAME, ECG_ROOT_PATH);
    }

    /**
     * Returns null when the names are equal or the old file is missing. Otherwise it returns the
     * target File, even when the target already existed and nothing was renamed, or when renameTo
     * failed.
     */
    public static File rename(String path,String oldName,String newName){
        File newFile = null;
        if(!oldName.equals(newName)){//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldFile = new File(path + File.separator + oldName);
            newFile = new File(path + File.separator + newName);
            if (!oldFile.exists()) {
                return null;//重命名文件不存在
            }
            if (newFile.exists()){
                L.getLogger().tag("Zero").i(newName+"已经存在！");
            }else{
                oldFile.renameTo(newFile);
            }
        }else{
            L.getLogger().tag("Zero").i("新文件名和旧文件名相同...");
        }
        return newFile;
    }

    public static File renameTmpToNewFile(String fileName){
        // Example: fileName "run1" turns ecg/tmp into ecg/run1.ecg.
        return rename(ECG_ROOT_PATH, TMP_FILE_NAME, fileName + ".ecg");
    }

    public static File renameEcgToNewFile(String fileName){
        return rename(ECG_ROOT_PATH, ECG_DOWN_FILE_NAME, fileName + ".ecg");
    }

    /**
     * False for null as well as for a failed delete.
     */
    public static boolean deleteFile(File file) {
        return null != file && file.delete();
    }

    /**
     * Returns null whenever mkdirs creates nothing, including when the directory already exists.
     */
    public static File createDir(String path) {

        File file = new File(path + File.separator);
        L.getLogger().tag("Zero").i("dir: " + path + " dirFile: "+ file.getAbsolutePath()) ;
        if (file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * Copies the stream into path/fileName in 4 KB chunks, replacing any existing file. On an
     * IOException the partial file is deleted and null is returned. The input stream is not closed
     * here.
     */
    public static File write2SDFromInput(String path, String fileName, InputStream is) {
        File file = null;
        OutputStream output = null;
        try {
            // The null that createDir returns for an existing directory is ignored; createFile
            // below only needs the directory to exist.
            createDir(path);
            file = createFile(fileName, path);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];//每次存储4K
            int temp;//每次存储的字节大小
            while ((temp = is.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            deleteFile(file);
            file = null;
        } finally {
            try {
                // If FileOutputStream was never created, output is null, and the resulting
                // NullPointerException is caught below.
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Reads the whole stream as UTF-8 text. Every line, the last one included, is followed by
     * "\n", so "a\r\nb" becomes "a\nb\n". On a read error the text read so far is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
