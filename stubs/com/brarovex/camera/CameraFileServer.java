package com.brarovex.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the camera's HTTP file server (a device, not rebuilt): serves a folder on
 * 127.0.0.1, a free port, with GET and single byte ranges (206). The path of the URL is the
 * path under the folder, e.g. /sdcard0/DCIM/A.mp4.
 */
public class CameraFileServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;

    public CameraFileServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            File file = new File(folder, path);
            if (path.contains("..") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length();
            long start = 0;
            long end = length - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", -1);
                start = Long.parseLong(parts[0].trim());
                if (parts[1].length() > 0)
                    end = Math.min(end, Long.parseLong(parts[1].trim()));
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            long count = end - start + 1;
            exchange.sendResponseHeaders(status, count > 0 ? count : -1);
            if (count <= 0)
                return;
            RandomAccessFile in = new RandomAccessFile(file, "r");
            OutputStream out = exchange.getResponseBody();
            try {
                in.seek(start);
                byte[] buffer = new byte[16384];
                while (count > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (n < 0)
                        break;
                    out.write(buffer, 0, n);
                    count -= n;
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            // the phone stopped reading
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }
}
