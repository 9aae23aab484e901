/*
 * Stand-in, not the real thing: the playback that the draw-ad stand-ins in stubs/ share. The ad is
 * shown (once) and its video starts when its view is attached to a window; detached, the video
 * pauses; attached again, it resumes; it completes after the ad's duration of playing time.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public final class DrawPlayback implements View.OnAttachStateChangeListener {

    public interface Events {
        void shown();

        void started();

        void paused();

        void resumed();

        void completed();
    }

    private final View view;
    private final Events events;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            left = 0;
            events.completed();
        }
    };
    private boolean shown;
    private boolean playing;
    private long left;
    private long playingSince;

    public DrawPlayback(View view, long durationMs, Events events) {
        this.view = view;
        this.events = events;
        this.left = durationMs;
        view.addOnAttachStateChangeListener(this);
        if (view.isAttachedToWindow()) {
            onViewAttachedToWindow(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!shown) {
            shown = true;
            events.shown();
            play();
            events.started();
        } else {
            resume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        pause();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(complete);
        left -= SystemClock.uptimeMillis() - playingSince;
        events.paused();
    }

    /** Resumes a paused video; one that has not started or has completed stays as it is. */
    public void resume() {
        if (playing || !shown || left <= 0) {
            return;
        }
        play();
        events.resumed();
    }

    /** A tap on a video that may be interrupted: pauses it while it plays, resumes it while paused. */
    public void toggle() {
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(complete);
        view.removeOnAttachStateChangeListener(this);
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(complete, left);
    }
}
