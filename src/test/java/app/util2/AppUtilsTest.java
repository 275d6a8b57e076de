/*
 * Checks that parseUrlParams accepts a bare query that starts with a question mark and has no host
 * or path, and splits it into its two parameters.
 */
package app.util2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void aBareQueryIsParsedIntoItsParameters() {
        Map<String, String> params = AppUtils.parseUrlParams("?type=17&needlogin=1");
        assertEquals("17", params.get("type"));
        assertEquals("1", params.get("needlogin"));
    }
}
