package com.dranoto.cim.cimandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.utils.ButtonUtil;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cimserver.CimServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in on this machine behind the cim.server setting, the
 * host's part (running the main looper, following started screens) and a clean slate per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static CimServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = CimServer.start(0);
        }
        System.setProperty("cim.server", server.url());
    }

    /** Until the test ends, the app's requests go where the server answers each with an error. */
    protected static void serverDown() {
        System.setProperty("cim.server", server.url() + "/down");
    }

    /**
     * The app keeps its database and event bus in statics: give the next test fresh ones. ButterKnife
     * blocks clicks until a posted task re-enables them, which a test may end before; ButtonUtil
     * drops a click on the view clicked last within 500 ms, which may have been in the test before.
     */
    @After
    public void resetStatics() throws Exception {
        // Replies still on their way, the requests they lead to and the app's own threads that
        // save them belong to this test's app, not to the next one.
        settle();
        System.setProperty("cim.server", server.url());
        DataBaseManager.getInstance().close();
        setStatic(DataBaseManager.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ButtonUtil.class, "lastViewId", 0);
    }

    /** Waits until no reply is on its way and the app's own threads are done, then runs what they posted. */
    protected static void settle() {
        BooleanSupplier busy = () -> OkHttpUtils.CLIENT.getDispatcher().getRunningCallCount() > 0 || appThreadsRunning();
        do {
            waitFor(() -> !busy.getAsBoolean());
            shadowOf(getMainLooper()).idle();
        } while (busy.getAsBoolean());
    }

    /** Whether threads of the app's own are still at work (saving replies, rendering page images). */
    protected static boolean appThreadsRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith("com.dranoto."));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, giving the network threads real time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next activity the app started, which must be of the given class, created as Android would. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the view tree shows a text containing the given one. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A click, then a loop turn: ButterKnife's click debouncer re-enables all clicks only then. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /**
     * FileDownloader binds its download service: create it and hand over its binder, as Android would.
     * The service shares this process, so its messages go straight to the app's MessageSnapshotGate.
     * FileDownloader checks free space, which Robolectric's StatFs reports as none: give storage 4 MB.
     */
    protected static void bindDownloadService() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }
}
