/*
 * Replacement for the RxHttp library, which no registry serves: the response cache, one file a
 * URL and parameters (less the excluded keys) in the given folder, oldest dropped past the size.
 */
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode;
    private static List<String> excludeKeys = Arrays.asList();

    public static void setCache(File dir, long size, CacheMode mode) {
        cacheDir = dir;
        maxSize = size;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys = Arrays.asList(keys);
    }

    private static File cacheFile(String url, Map<String, Object> params) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return null;
        }
        Map<String, Object> key = new TreeMap<>(params);
        key.keySet().removeAll(excludeKeys);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((url + key).getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeCache(String url, Map<String, Object> params, String body) throws IOException {
        File file = cacheFile(url, params);
        if (file == null) {
            return;
        }
        cacheDir.mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = cacheDir.listFiles();
        // Eviction goes oldest-modified first and reads never refresh a file, whereas RxHttp's
        // cache is built on OkHttp's DiskLruCache, which drops the least recently used entry.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > maxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static String readCache(String url, Map<String, Object> params) throws IOException {
        File file = cacheFile(url, params);
        return file == null || !file.exists() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
