// Stand-in for the content server the app downloads its online music and frames from (the hosts
// MediaFiles.getMusicUrl / buildMusicUrl and FrameCatalog.FRAME_URL_FORMAT name), which can't be
// had. A file server on the JDK's own com.sun.net.httpserver, on this machine's loopback address,
// serving one folder under the URLs' paths: /media-assets.example/Music/<track or thumbnail> and
// /image_assets/<ratio>/<frames|effects>/<name>. A file the folder lacks is made once with the
// system's ffmpeg (a 4 s tone for a sound file; for a picture one solid colour, a frame's a border
// around a clear middle; tone and colour told apart by the name); any other missing path answers 404.
// The host (the start command, the tests) starts it and sets the app's one setting to it:
//   System.setProperty(ContentHost.SETTING, ContentServer.start(folder).url())
package devicehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ContentServer {
    private static final String[] SOUNDS = {".mp3", ".m4a", ".aac", ".wav"};
    private static final String[] PICTURES = {".png", ".jpg", ".webp"};

    private final HttpServer server;
    private final File folder;

    private ContentServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    public static ContentServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ContentServer content = new ContentServer(server, folder);
        server.createContext("/", content::serve);
        server.start();
        return content;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !(file.isFile() || make(file))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized boolean make(File file) throws IOException {
        String name = file.getName().toLowerCase(Locale.US);
        int tone = Math.floorMod(name.hashCode(), 8);
        String[] input;
        if (endsWith(name, SOUNDS)) {
            input = new String[]{"-f", "lavfi", "-i", "sine=frequency=" + (330 + 110 * tone) + ":d=4"};
        } else if (endsWith(name, PICTURES)) {
            String colour = String.format(Locale.US, "0x%06x", (name.hashCode() & 0xffffff) | 0x404040);
            // a frame is a border around a clear middle, so the slideshow shows through it
            String shape = "frames".equals(file.getParentFile().getName())
                    ? ",format=rgba,geq=r='r(X,Y)':g='g(X,Y)':b='b(X,Y)':a='255*(1-between(X,12,W-13)*between(Y,12,H-13))'" : "";
            input = new String[]{"-f", "lavfi", "-i", "color=c=" + colour + ":s=180x320" + shape, "-frames:v", "1"};
        } else {
            return false;
        }
        file.getParentFile().mkdirs();
        // made beside it under another name, then moved in, so no request sees half a file
        File part = new File(file.getParentFile(), "part_" + file.getName());
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(input));
        cmd.add(part.getAbsolutePath());
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor() == 0 && part.renameTo(file);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static boolean endsWith(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) return true;
        }
        return false;
    }
}
