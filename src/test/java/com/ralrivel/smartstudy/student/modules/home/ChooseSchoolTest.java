/*
 * Drives the school-choice screen against the host's test server. Each test starts from a reset
 * server with the agreement flag stored, launches the app, waits for the choose-school screen and
 * taps its school field to reach the search screen. One test picks a recommended school, checks
 * the stored code, name and tenant code, and goes on to login. The other types queries and checks
 * which of the no-result view, result list and recommended block is visible.
 */
package com.ralrivel.smartstudy.student.modules.home;

import android.view.View;
import android.widget.EditText;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.view.ChooseSchoolPort;
import com.ralrivel.smartstudy.student.modules.home.view.SearchBarPort;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivityPort;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class ChooseSchoolTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void openSearch() {
        AppHost.server.reset();
        // Stored before launch, because the launch is then expected to reach the choose-school
        // screen within 8000 ms.
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        host.launch();
        host.runUntil(ChooseSchoolPort.class, 8000);
        host.tap("et_choose_school");
        host.runUntil(SearchBarPort.class, 3000);
        // Gives the search screen time to settle before the tests read its texts.
        host.run(500);
    }

    @Test
    public void pickingARecommendedSchoolStoresItAndGoesToLogin() {
        assertTrue(host.texts().contains("第一实验中学"));
        assertTrue(host.texts().contains("睿明外国语学校"));
        // The third school is not recommended, so it can be reached only by searching, as the
        // second test does.
        assertFalse(host.texts().contains("清河小学"));
        host.tapText("睿明外国语学校");
        host.runUntil(ChooseSchoolPort.class, 2000);
        assertTrue(host.texts().contains("睿明外国语学校"));
        // The picked code is stored under both schoolCode and tenantcode.
        assertEquals("102ruiming", SharedPreference.get().getString("schoolCode", null));
        assertEquals("睿明外国语学校", SharedPreference.get().getString("schoolName", null));
        assertEquals("102ruiming", SharedPreference.get().getString("tenantcode", null));
        host.tap("btn_query_school");
        host.runUntil(LoginActivityPort.class, 3000);
        // The login screen greets the user with the stored school name.
        assertTrue(host.texts().contains("睿明外国语学校,欢迎你！"));
    }

    @Test
    public void searchByNameFindsNoneAndEmptyBringsBackTheRecommended() {
        EditText search = (EditText) host.find(R.id.et_search_bar);
        search.setText("不存在的名字");
        host.run(800);
        assertEquals(View.VISIBLE, host.find(R.id.con_not_search).getVisibility());
        assertEquals(View.GONE, host.find(R.id.rec_school_list).getVisibility());
        // Clearing the query hides the no-result view and shows the recommended block again after
        // a shorter wait.
        search.setText("");
        host.run(300);
        assertEquals(View.GONE, host.find(R.id.con_not_search).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.con_recommend_school).getVisibility());
        // A partial name finds the third school, and the list then leaves out the recommended
        // first school.
        search.setText("清河");
        host.run(800);
        assertEquals(View.VISIBLE, host.find(R.id.rec_school_list).getVisibility());
        assertFalse(host.texts().contains("第一实验中学"));
        host.tapText("清河小学");
        host.runUntil(ChooseSchoolPort.class, 2000);
        assertEquals("103qinghe", SharedPreference.get().getString("schoolCode", null));
        assertEquals("103qinghe", SharedPreference.get().getString("tenantcode", null));
        // Picking through search also sets ifFirstUse to true.
        assertTrue(SharedPreference.get().getBoolean("ifFirstUse", false));
    }
}
