package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The one setting that points the app's *.example hosts at this machine.
 */
public class HostsTest {

    @After
    public void clear() {
        System.clearProperty(Hosts.PROPERTY);
    }

    @Test
    public void everyExampleHostGoesToTheSettingUnlessItNamesItsOwnBase() {
        System.setProperty(Hosts.PROPERTY, "http://127.0.0.1:8080/,socket.example=http://127.0.0.1:9090");
        assertEquals("http://127.0.0.1:8080/WorkplaceBackend/api/x?a=1", Hosts.resolve("https://api.example/WorkplaceBackend/api/x?a=1"));
        assertEquals("http://127.0.0.1:8080/nuxeo/api/v1/path/f", Hosts.resolve("https://nuxeo-dms.example/nuxeo/api/v1/path/f"));
        assertEquals("http://127.0.0.1:9090", Hosts.resolve("https://socket.example:3000"));
        assertEquals("https://www.google.com/maps", Hosts.resolve("https://www.google.com/maps"));
    }
}
