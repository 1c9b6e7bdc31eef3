/*
 * A file cache for byte arrays. save, load and exists turn each name into a hex key built from two
 * hashes and use dir + key as the path, so dir must end with a separator. The only field is
 * baseDir, which the path getters return with "/" added but the storage methods ignore. delete
 * takes a plain path, not a cache name.
 */
package com.evravik.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class FileCache {

    protected String baseDir = "evravik";

    public FileCache(String dir) {
        baseDir = dir;
    }

    /**
     * FileOutputStream truncates an existing file, so a save replaces the old bytes completely.
     * The stream is closed in finally even when the write fails.
     */
    private void writeBytes(String dir, String key, byte[] file) throws IOException {
        File f = new File(dir + key);
        if (!f.exists()) {
            f.createNewFile();
        }
        FileOutputStream out = new FileOutputStream(f);
        try {
            out.write(file);
        } finally {
            out.close();
        }
    }

    // read file
    private byte[] readBytes(String dir, String key){
        // Gives null when the file is missing. Otherwise it reads in 1024-byte chunks into a
        // growing buffer, so the whole file ends up in memory.
        String filedir = dir + key;
        File f = new File(filedir);
        byte[] content = null;
        if(!f.exists()){
            return content;
        }else{
            try {
                InputStream in = new FileInputStream(f);
                ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
                byte[] byteArray = new byte[1024];
                int b = -1;
                try {
                    while((b = in.read(byteArray)) != -1){
                        buffer.append(byteArray, 0, b);
                    }
                } finally {
                    in.close();
                }
                content = buffer.toByteArray();
            }catch(IOException e){
                // The IOException propagates unchanged through sneakyThrow, so callers of load
                // still receive it even though this method declares no throws.
                throw sneakyThrow(e);
            }
        }
        return content;
    }

    /**
     * Gives 0 for a missing file; otherwise it gives the count from available() on a newly opened
     * stream.
     */
    public long availableBytes(File file) throws IOException {
        long size = 0L;
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            try {
                size = in.available();
            } finally {
                in.close();
            }
            return size;
        } else {
            return size;
        }
    }

    public long getFileSize(File file) throws IOException {
        return availableBytes(file);
    }
    public String getBaseDir() {
        // Adds "/" even when baseDir already ends with one, and a null baseDir becomes "null/".
        return (new StringBuilder(String.valueOf(baseDir))).append("/").toString();
    }

    public String getCacheDir() {
        return getBaseDir();
    }

    public String getBasePath() {
        return getBaseDir();
    }

    /**
     * mkdir creates only the last path element, so the parent directories must already exist.
     */
    public void makeDir(String s) {
        File file = (new File(s));
        if (!file.exists())
            file.mkdir();
    }

    public void save(String dir, String name, byte[] data) throws IOException {
        String key = toHexKey(name);
        // The directory is made before the write, so that the file can be created inside it.
        makeDir(dir);
        writeBytes(dir, key, data);
    }

    public byte[] load(String dir, String name) throws IOException {
        return readBytes(dir, toHexKey(name));
    }

    public byte[] read(String dir, String name) throws IOException {
        return load(dir, name);
    }

    /**
     * Folds each char into h with XOR and then multiply, letting int overflow wrap. It then mixes
     * the bits with shift-add and shift-XOR steps; ">>" is signed, so the sign bit spreads on each
     * right shift.
     */
    public int hash(String text) {
        int h = 0x811c9dc5;
        for(int i = 0; i < text.length(); i++) {
            h ^= text.charAt(i);
            h *= 0x1000193;
        }
        h += h << 13;
        h ^= h >> 7;
        h += h << 3;
        h ^= h >> 17;
        h += h << 5;
        return h;
    }

    /**
     * key is used as the full path. For a directory, the plain files are deleted and each
     * subdirectory is handled recursively at dir + its name; the directories themselves stay.
     */
    public void delete2(String dir, String key) {
        File file = new File(key);
        if (file.exists())
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                    if (files[i].isDirectory())
                        delete2(dir, dir + files[i].getName());
                    else
                        files[i].delete();

            } else {
                file.delete();
            }
    }

    public void delete(String dir, String key) {
        delete2(dir, key);
    }

    public long hashLong(String s) {
        // String.hashCode fills the high 32 bits and hash fills the low 32. The cast sign-extends
        // a negative hash, which sets every high bit, so a hash of -1 gives -1 whatever hashCode
        // is.
        return (long) s.hashCode() << 32 | (long) hash(s);
    }

    public boolean exists2(String dir, String filename) {
        String key = toHexKey(filename);
        String filedir = dir + key;
        return (new File(filedir)).exists();
    }

    public boolean exists(String dir, String filename) {
        return exists2(dir, filename);
    }

    public String toHexKey(String s) {
        // toHexString reads the value as unsigned and drops leading zeros, so a key is 1 to 16
        // lowercase hex digits.
        return Long.toHexString(hashLong(s));
    }

    public String getFileName(String s) {
        return toHexKey(s);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // cast is erased, and the original exception is what propagates.
        throw (T) thrown;
    }

}
