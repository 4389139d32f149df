/*
 * Saves one object to a file with Java serialization and reads it back, returning a
 * caller-supplied fallback when the file is missing or cannot be read. While reading, every class
 * named in the stream goes through isAllowedClass before it is resolved, so an object graph that
 * contains any other class fails and yields the fallback. Neither method throws: errors are
 * printed or logged and otherwise dropped.
 */
package com.ralberio.resume.resumeDataStorage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class LYFileHelper {

    /**
     * Example: readData(null, file) returns null for a missing file, for any read error and for a
     * stream that names a class outside the allowed prefixes.
     */
    static public <T> T readData(T localData , File cacheFile){
        T ret = localData;
        if (cacheFile.exists()) {
            // 尝试读取存档
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(cacheFile.toString());
                ObjectInputStream ois = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isAllowedClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in cache file");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // The cast is unchecked, so a stored object of another type passes here and fails
                // only where the caller uses it as T.
                ret = (T) ois.readObject();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the file also ends the object stream that reads from it.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Accepts names under com.ralberio.resume., java.lang. and java.util., and arrays of those or of
     * primitives. Array names are JVM descriptors. "[[I" strips to "I", a single letter, so it
     * passes. "[Ljava.lang.String;" strips to "java.lang.String".
     */
    private static boolean isAllowedClass(String name) {
        String type = name;
        boolean isArray = false;
        while (type.startsWith("[")) {
            type = type.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (type.length() == 1) {
                return true;
            }
            if (type.startsWith("L") && type.endsWith(";")) {
                type = type.substring(1, type.length() - 1);
            }
        }
        return type.startsWith("com.ralberio.resume.")
                || type.startsWith("java.lang.")
                || type.startsWith("java.util.");
    }

    static public  <T> void writeData(T data ,File cacheFile)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Missing parent directories and the file are created first; their boolean results are
            // not checked, so a failure shows up when the stream is opened and is caught below.
            if (!cacheFile.exists()) {
                cacheFile.getParentFile().mkdirs();
                cacheFile.createNewFile();
            }
            // Opening the stream this way truncates an existing file, so each write replaces the
            // previous object rather than appending to it.
            fos = new FileOutputStream(cacheFile.toString());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
        } catch (Exception e) {
            // Failures are only logged under the tag TAG; the caller gets no signal that nothing
            // was saved.
            Log.i("TAG",e.toString());
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
