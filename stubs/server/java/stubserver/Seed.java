/*
 * Backend stand-in (stubs/server): reads the seed data file stubs/server/seed.json.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Seed {

    private Seed() {
    }

    /**
     * From the system property "stubserver.seed", else stubs/server/seed.json under the working
     * directory, else seed.json on the class path.
     */
    static JSONObject load() throws IOException {
        String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        File file = new File(path);
        byte[] data;
        if (file.isFile()) {
            data = Files.readAllBytes(file.toPath());
        } else {
            try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
                if (in == null) {
                    throw new IOException("seed.json not found: " + file.getAbsolutePath());
                }
                data = StubServer.readAll(in);
            }
        }
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8));
    }
}
