/*
 * Checks, under Robolectric, the rules that account handling rests on. The first test covers
 * SysData's stored-user table from first login through update, guest replacement, delete and drop,
 * along with the token that getParam puts first in every request form. The second checks that the
 * two phone-number checks agree on each sample. The third checks how CustomUpdateParser turns an
 * update reply into an UpdateEntity. The steps of the first test build on each other and must run
 * in the order written.
 */
package com.dt.weibuchuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.override.CustomUpdateParser;
import com.dt.weibuchuxing.utils.PhoneUtils;
import com.dt.weibuchuxing.utils.VerificationUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.FormBody;

/** The rules the account jobs rest on: the stored user, phone number checks, the update reply. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void storedUserLoginCreateUpdateDrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SysData data = new SysData();
        // Context.SYSUSER is static and outlives a test, so a fresh map keeps a user cached by an
        // earlier test out of these login checks.
        Context.SYSUSER = new HashMap<>();
        // No user table yet: not logged in, an empty user, requests carry an empty token.
        assertFalse(data.checkLogin(app, null));
        assertNull(data.User(app).getId());
        assertEquals("", token(data, app));

        // The helper user carries id 7, token t1 and a fixed phone; the later reread checks that
        // the phone survives an update unchanged.
        Cuser user = user("7", "t1");
        data.createUser(app, user);
        // assertSame shows that User hands back the very object just created, while after
        // updateUser a different object with the stored values comes back.
        assertSame(user, data.User(app));
        // createUser also sets the static Context.TOKEN_, and token() reads it back through
        // getParam as the form's first field.
        assertEquals("t1", Context.TOKEN_);
        assertEquals("t1", token(data, app));
        assertTrue(data.checkLogin(app, "7"));
        // While a user is stored, an empty id passes as well as the matching one; a different id
        // such as 8 fails.
        assertTrue("any stored user on first login", data.checkLogin(app, ""));
        assertFalse(data.checkLogin(app, "8"));

        user.setNickName("乙");
        assertTrue(data.updateUser(app, user));
        Cuser reread = data.User(app);
        assertNotSame(user, reread);
        assertEquals("乙", reread.getNickName());
        assertEquals("13700000007", reread.getPhone());

        // Creating a second user replaces the first, so the guest's token t2 is what requests now
        // carry.
        data.createUser(app, user("GUEST", "t2"));
        assertTrue("a guest row passes any id", data.checkLogin(app, "9"));
        assertEquals("t2", token(data, app));

        // After deleteUser no row is left, so even the guest id fails. dropTable reports true once
        // and false when the table is already gone. User then falls back to an empty user with a
        // null id.
        assertTrue(data.deleteUser(app));
        assertFalse(data.checkLogin(app, "GUEST"));
        assertTrue(data.dropTable(app));
        assertFalse("already dropped", data.dropTable(app));
        assertNull(data.User(app).getId());
    }

    @Test
    public void phoneNumberRules() {
        for (String good : new String[]{"13912345678", "19000000000"}) {
            assertTrue(good, VerificationUtils.phone(good));
            assertTrue(good, PhoneUtils.isPhoneLegal(good));
        }
        // The bad samples are 10 digits, 12 digits, a second digit of 2, a first digit of 2, a
        // trailing letter and a leading space; both checks must reject each.
        for (String bad : new String[]{"1391234567", "139123456789", "12912345678", "23912345678", "1391234567a", " 1391234567"}) {
            assertFalse(bad, VerificationUtils.phone(bad));
            assertFalse(bad, PhoneUtils.isPhoneLegal(bad));
        }
        assertFalse(PhoneUtils.isPhoneLegal(null));
    }

    @Test
    public void updateReplyRules() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser();
        assertFalse(parser.isAsyncParser());
        // With version(1, 1), hasUpdate 1 and updateStatus 1 read as an update that is forced;
        // version(0, 0) reads as no update and not forced.
        UpdateEntity forced = parser.parseJson(version(1, 1));
        assertTrue(forced.isHasUpdate());
        assertTrue(forced.isForce());
        assertEquals("1.1.0", forced.getVersionName());
        assertEquals("更新内容", forced.getUpdateContent());
        assertEquals("http://x/a.apk", forced.getDownloadUrl());
        UpdateEntity none = parser.parseJson(version(0, 0));
        assertFalse(none.isHasUpdate());
        assertFalse(none.isForce());
        assertNull("a failed check offers nothing", parser.parseJson("{\"code\":50000,\"message\":\"服务器错误\"}"));
        try {
            // A success code with no data object ends in NullPointerException rather than in a
            // null entity.
            parser.parseJson("{\"code\":20000}");
            fail("a reply without data cannot be read");
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Builds a success reply whose hasUpdate and updateStatus come from the caller; every other
     * field is fixed and checked against the parsed entity.
     */
    private static String version(int hasUpdate, int updateStatus) {
        return "{\"code\":20000,\"data\":{\"hasUpdate\":" + hasUpdate + ",\"updateStatus\":" + updateStatus
                + ",\"versionCode\":2,\"versionName\":\"1.1.0\",\"modifyContent\":\"更新内容\","
                + "\"downloadUrl\":\"http://x/a.apk\",\"apkSize\":20480}}";
    }

    private static Cuser user(String id, String token) {
        Cuser user = new Cuser();
        user.setId(id);
        user.setPhone("13700000007");
        user.setToken(token);
        user.setNickName("甲");
        return user;
    }

    /** The token field of the form every request sends. */
    private static String token(SysData data, Application app) throws Exception {
        // The form built from an empty parameter map still holds the token as its first field,
        // named token.
        FormBody form = data.getParam(app, new HashMap<>()).build();
        assertEquals("token", form.name(0));
        return form.value(0);
    }
}
