package rxh.shol.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("RXH", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        android.view.View v = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.norbevex.dropdownmenu.R.layout.ddm_popup, null);
        assertEquals(android.widget.ListView.class, v.findViewById(com.norbevex.dropdownmenu.R.id.lv_menu).getClass());
        new android.support.v4.view.ViewPager(RuntimeEnvironment.getApplication());
    }
}
