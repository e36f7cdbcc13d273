// Stand-in for ChatterBean (bitoflife.chatterbean, not served): builds an AliceBot from the AIML file(s) at a path.
package bitoflife.chatterbean;

import java.io.File;

public class AliceBotMother {
    private boolean ready;

    public void setUp() {
        ready = true;
    }

    /** Null when set-up did not run or no AIML category could be read from the path. */
    public AliceBot newInstance(String name, String patternPath, String hyphenPath) {
        if (!ready || patternPath == null) {
            return null;
        }
        AliceBot bot = new AliceBot(name);
        File f = new File(patternPath);
        File[] files = f.isDirectory() ? f.listFiles() : new File[]{f};
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    bot.load(file);
                }
            }
        }
        return bot.size() > 0 ? bot : null;
    }
}
