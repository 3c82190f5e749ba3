// Part of the cloud API server stand-in (see CloudServer): firmware releases per device type (the
// strap's hardware revision up to " - "), published as the vendor would (a test's own call:
// publish). A release is served as a DFU package (manifest.json, application.bin and its init
// packet application.dat with the image's CRC-16) at a file URL; last-ota answers the release
// published last for the asked type, and refuses when there is none.
package cloud;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import prinetia.Prinetia;

public class FirmwareRoutes implements CloudServer.Routes {
    private final Map<String, JsonObject> latest = new ConcurrentHashMap<>();
    private CloudServer server;

    @Override
    public void register(CloudServer s) {
        server = s;
        s.route(Prinetia.FirmwareLastOtaRouter, c -> {
            JsonObject release = latest.get(c.str("DeviceType"));
            if (release == null) throw new CloudServer.Refused(404, "firmware-not-found", "No firmware for this device");
            return release;
        });
    }

    /** Publishes a firmware image for a device type; returns the package's download URL. */
    public String publish(String deviceType, String version, byte[] image) throws IOException {
        int crc = 0xFFFF;
        for (byte b : image) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            entry(out, "manifest.json", ("{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\","
                    + "\"dat_file\":\"application.dat\"}}}").getBytes(StandardCharsets.UTF_8));
            entry(out, "application.bin", image);
            entry(out, "application.dat", new byte[]{(byte) crc, (byte) (crc >> 8)});
        }
        JsonObject release = new JsonObject();
        release.addProperty("HardwareVersion", deviceType);
        release.addProperty("Version", version);
        release.addProperty("DownloadURL", server.putFile(deviceType + "_" + version + ".zip", zip.toByteArray(), "application/zip"));
        release.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        latest.put(deviceType, release);
        return release.get("DownloadURL").getAsString();
    }

    private static void entry(ZipOutputStream out, String name, byte[] data) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }
}
