/*
 * Checks where AudioPlayerActivity gets a lesson's audio. Online, the first open of lesson 1 plays
 * the http address while a copy is saved in the app folder, and a second open plays that saved
 * file. Offline with no saved copy, the screen shows a connection toast and writes no file. Each
 * check reads the data source of the newest MediaPlayer in Host.players.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OfflineAudioTest {
    @Before
    public void setUp() {
        Host.media();
    }

    /**
     * Takes the last entry of Host.players, so it must be called right after the open whose player
     * is wanted.
     */
    private static DataSource lastSource() {
        return shadowOf(Host.players.get(Host.players.size() - 1)).getDataSource();
    }

    @Test
    public void streamsAndDownloadsThenPlaysTheLocalCopy() throws Exception {
        // the media host stand-in, as the README serves it
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        // Every request path is mapped onto stubs/media, so /1.wav is answered with
        // stubs/media/1.wav. The exact byte count is sent as the length before the body is
        // written.
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/media" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AudioPlayerActivity activity = Host.open("1", "Daily");
            assertEquals(DataSource.toDataSource("http://localhost:8000/1.wav"), lastSource());
            // prepared: the player reported READY and its length shows
            assertEquals("00:03", ((TextView) activity.findViewById(R.id.longAudio)).getText().toString());

            // The download runs off the main thread, so this loop polls every 20 ms and runs
            // Host.idle between polls until the completion toast shows. It gives up after 10
            // seconds, and the size check below then fails.
            long end = System.currentTimeMillis() + 10_000;
            while (!"Download Completed!".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Host.idle();
            }
            // The copy is named after the lesson id with no extension, and its length must equal
            // the served file's size.
            File copy = new File(Host.appFolder(), "listenAudio/1");
            assertEquals(Files.size(Paths.get("stubs/media/1.wav")), copy.length());

            // Reopening the same lesson must now choose the local file path over the address.
            Host.open("1", "Daily");
            assertEquals(DataSource.toDataSource(copy.getPath()), lastSource());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineWithoutCopySaysSo() {
        // No network and no earlier download, so there is neither a stream nor a copy to fall back
        // on.
        Host.offline();
        Host.open("2", "Daily");
        assertEquals("Please check your connect", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Host.appFolder(), "listenAudio/2").exists());
    }
}
