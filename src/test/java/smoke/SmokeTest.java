package smoke;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
  @Test public void res() {
    Application a = RuntimeEnvironment.getApplication();
    assertEquals("FlipMatch", a.getString(com.galnovo.flipmatch.R.string.app_name));
    new androidx.appcompat.app.AppCompatActivity();
  }
}
