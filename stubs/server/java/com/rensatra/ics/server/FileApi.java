// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The files the stand-in's data names, at the path the app builds (server_base_url + the relative
 * path): a file sent to url_upload_file or url_error_upload_file as it was stored, the update the
 * version check offers as a placeholder apk, and every other picture ("upload/….png", the seeded
 * covers, icons and photos) as a small PNG of one solid colour picked from its path.
 */
final class FileApi {

    private final Store store;

    FileApi(Store store) {
        this.store = store;
    }

    /** GET of a file's path; HTTP 404 with the error envelope for any other. */
    Reply serve(Request r) throws IOException {
        if (!"GET".equals(r.method)) {
            return Reply.notFound(r.path);
        }
        String path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8").substring(1);
        RepairApi.Upload up = RepairApi.of(store).upload(path);
        if (up != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            return Reply.file(up.bytes, type == null ? "application/octet-stream" : type);
        }
        synchronized (store) {
            if (path.equals(store.version.url)) {
                return Reply.file(apk(store.version.version), "application/vnd.android.package-archive");
            }
        }
        if (path.startsWith("upload/") && path.endsWith(".png")) {
            return Reply.file(png(0xFF000000 | path.hashCode()), "image/png");
        }
        return Reply.notFound(r.path);
    }

    /** A 48×48 PNG of one colour. */
    private static byte[] png(int argb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A zip (as an apk is) holding only a note of the version it stands for. */
    private static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("placeholder for version " + version + " of the app").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
