// Stand-in for the game engine's settings (layaair), which cannot be had here: reads key=value
// lines from the ini it is given.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config instance = new config();
    private final Properties properties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream inputStream) {
        try {
            properties.clear();
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }
}
