/*
 * The start of the game on this machine, on the phone stand-in (Device) under Robolectric. Run by
 * `mvn -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dscript=FILE`; its name is
 * not one that a plain `mvn test` runs. It prints the app's log, then replays the script, one
 * command a line: `tap X Y` (screen pixels from the top left), `back`, `wait SECONDS`, `screen`;
 * after each line it prints the toasts, started intents and sounds that came of it.
 */
package phone;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String script = System.getProperty("script");
        List<String> lines = script == null || script.isEmpty()
                ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(script));
        Device device = Device.launch();
        System.out.print(device.news());
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            // Blank and # lines are skipped without echo. An unknown command is only reported, and
            // the script stops once the activity is finishing.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "tap":
                    device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    break;
                case "back":
                    device.back();
                    break;
                case "wait":
                    device.waitSeconds(Double.parseDouble(words[1]));
                    break;
                case "screen":
                    System.out.print(device.screen());
                    break;
                default:
                    System.out.println("unknown command: " + words[0]);
            }
            System.out.print(device.news());
            if (device.isFinished()) {
                System.out.println("the app has closed");
                break;
            }
        }
    }
}
