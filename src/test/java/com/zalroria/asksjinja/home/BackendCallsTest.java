/*
 * Drives RequestDataCom's downloads through the stub servers that AppTestSupport.startStubs brings
 * up once per class, and checks that each answer parses into its bean. The call helper gives a
 * request a callback that stores the success flag and the content, then waits with settle until
 * that callback has run. The data helper wraps the content as response_data so fastjson can fill
 * the bean's envelope. Before each test the register and login flags, the account and the token
 * are cleared, so tests that need a session call registerAndLogin first. The error tests cover an
 * empty or unknown token, which logs out and toasts, and a closed port, which reaches the callback
 * as a failure.
 */
package com.zalroria.asksjinja.home;

import static com.zalroria.asksjinja.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.bean.HistoryBean;
import com.zalroria.asksjinja.bean.InternationalBean;
import com.zalroria.asksjinja.bean.LanguageBean;
import com.zalroria.asksjinja.bean.NoticeDetailBean;
import com.zalroria.asksjinja.bean.NoticeListBean;
import com.zalroria.asksjinja.interfaces.ResultCallBack;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.RequestDataCom;
import com.zalroria.stub.backend.BackendPaidSwitch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.Consumer;

/** RequestDataCom's data downloads and the error paths its calls rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    /**
     * The Robolectric application of the running test, refreshed before each test and passed to
     * the requests that take a context.
     */
    private Application app;

    /**
     * Starts the stub servers once for the class; the answers asserted below, such as three
     * languages and two notices, come from their data.
     */
    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    /**
     * Constant's values carry over between tests, so clearing them here keeps a test from running
     * with an earlier test's account or token.
     */
    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        Constant.setRegisterStatus(false);
        Constant.setLoginStatus(false);
        Constant.setUserAccount("");
        Constant.setToken("");
    }

    /** Runs one request and returns {success, data} once its callback has run on the main thread. */
    private static Object[] call(Consumer<ResultCallBack> request) {
        // Holds the callback's two arguments; a null first slot means the callback has not run
        // yet, which is what the wait below polls for.
        Object[] answer = new Object[2];
        request.accept((isTrue, content) -> {
            answer[0] = isTrue;
            answer[1] = content;
        });
        // Fails the test if no callback arrives within 10 s.
        assertTrue(settle(() -> answer[0] != null, 10000));
        return answer;
    }

    /**
     * Requires a successful answer, then wraps the raw content as {"response_data": content}, so
     * one parse fills getResponse_data; a list answer [...] becomes {"response_data":[...]}. The
     * content is pasted in as text, so it must already be JSON.
     */
    private static <T> T data(Object[] answer, Class<T> envelope) {
        assertEquals(true, answer[0]);
        return JSON.parseObject("{\"response_data\":" + answer[1] + "}", envelope);
    }

    private static void registerAndLogin() {
        // Both answers must be true; registering comes first, and the later calls in the test rely
        // on the token the login leaves in Constant.
        assertEquals(true, call(RequestDataCom::onRegister)[0]);
        assertEquals(true, call(RequestDataCom::onLogin)[0]);
    }

    @Test
    public void languageAndInternationalTextsAnswerInTheBeansShapes() {
        // No session is needed for language and text downloads; they run with the cleared token.
        LanguageBean languages = data(call(RequestDataCom::onLanguage), LanguageBean.class);
        assertEquals(3, languages.getResponse_data().size());
        assertEquals("日本語", languages.getResponse_data().get(0).getLanguage_name());

        // onInternational takes no ids as arguments, so the language and page ids must be stored
        // in Constant before the call.
        Constant.setLanguageId(3);
        Constant.setPageId(1);
        InternationalBean texts = data(call(RequestDataCom::onInternational), InternationalBean.class);
        assertEquals(2, texts.getResponse_data().size());
        assertEquals("首页", texts.getResponse_data().get(0).getContent());
        assertEquals(Integer.valueOf(3), texts.getResponse_data().get(1).getLanguage_id());
    }

    @Test
    public void orderHistoryAndNoticesAnswerInTheBeansShapesAfterLogin() {
        registerAndLogin();
        Constant.setMachineId(1001);
        Constant.setPayAmount(300);
        // Orders 300 for machine 1001 through wechat; the order code this stores in Constant is
        // marked paid on the backend, so the history's first entry can be matched against it.
        assertEquals(true, call(cb -> RequestDataCom.onOrderCodeAndPaymentData(app, "wechat", cb))[0]);
        BackendPaidSwitch.markPaid(AppTestSupport.backend, Constant.getOrderCode());
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month: in March, 2 + 1 = 3.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        HistoryBean history = data(call(cb -> RequestDataCom.onHistoryData(app, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, 0, 10, cb)), HistoryBean.class);
        HistoryBean.ResponseDataBean.ListOrderHistoryBean order = history.getResponse_data().getList_order_history().get(0);
        assertEquals(Constant.getOrderCode(), order.getOrder_no());
        assertEquals(Integer.valueOf(300), order.getPay_amt());
        assertEquals("wechat", order.getPayment_kind());

        NoticeListBean notices = data(call(cb -> RequestDataCom.onNoticeList(app, 1, 10, cb)), NoticeListBean.class);
        assertEquals(Integer.valueOf(2), notices.getResponse_data().getTotal_count());
        NoticeListBean.ResponseDataBean.ListNoticeBean second = notices.getResponse_data().getList_notice().get(0);
        assertEquals("メンテナンスのお知らせ", second.getNotice_title());

        // onNoticeDetail takes no id argument, so the listed notice's id is stored in Constant as
        // text before the call.
        Constant.setNoticeId(String.valueOf(second.getNotice_id()));
        NoticeDetailBean detail = data(call(cb -> RequestDataCom.onNoticeDetail(app, cb)), NoticeDetailBean.class);
        assertEquals(second.getNotice_id(), detail.getResponse_data().getNotice_id());
        assertTrue(detail.getResponse_data().getNotice_content().startsWith("2月5日"));
    }

    @Test
    public void loginCallWithMissingOrUnknownTokenAnswers008AndLogsOut() {
        registerAndLogin();
        // Both an empty token and one the backend does not know must fail the same way.
        for (String token : new String[]{"", "0123456789abcdef"}) {
            Constant.setToken(token);
            // Login status is forced true on each pass, so the assertion below proves this call
            // cleared it.
            Constant.setLoginStatus(true);
            // Resetting keeps the previous pass's toast from satisfying this pass's toast check.
            ShadowToast.reset();
            Object[] answer = call(cb -> RequestDataCom.onNoticeList(app, 0, 10, cb));
            assertEquals(false, answer[0]);
            assertFalse(Constant.getLoginStatus());
            assertEquals("\u64cd\u4f5c\u304c\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u3057\u307e\u3057\u305f\u3002\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u304f\u3060\u3055\u3044",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void transportFailureReachesTheCallbackAsFailure() throws Exception {
        // Binding port 0 picks a free loopback port; closing the socket at once leaves nothing
        // listening there, so the request's connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // The API address is a process-wide property, so the old value is kept and restored in
        // finally; otherwise later tests would be sent to the closed port.
        String url = System.getProperty("asks.api.url");
        System.setProperty("asks.api.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            Object[] answer = call(RequestDataCom::onRegister);
            assertEquals(false, answer[0]);
            // The failure's content is exception text, so it contains "Exception", and the
            // registration flag must stay false.
            assertTrue(String.valueOf(answer[1]), String.valueOf(answer[1]).contains("Exception"));
            assertFalse(Constant.getRegisterStatus());
        } finally {
            System.setProperty("asks.api.url", url);
        }
    }
}
