/*
 * Runs one of many small unrelated jobs, chosen by the integer kind and cast from two untyped
 * slots, payload and target, whose types depend on that kind. Jobs include finishing futures into
 * callbacks or continuations, routing auth token events, reflective activity stops, WebView
 * scripts, socket frame handling and reporting slider tick overlap. Kind 3 is a worker for
 * SequentialExecutor: drain pulls tasks from its queue, and the queue itself serves as the lock
 * for changes to runState. The default branch runs a LimitedQueue in batches of at most 16 tasks,
 * then dispatches itself again. Constructors fix the kind, and some derive payload or target from
 * their arguments.
 */
package app.dispatch3

import holder.ClientHolder
import executor.SequentialExecutor
import widget.SliderHost
import widget.ValueCallback
import socket.RetryTask
import socket.SocketClient
import connection.FrameReader
import connection.RetryHelper
import slider.SliderView
import core.CoroutineMode
import model.WorkSpec
import websocket.SocketFailure
import queue.QueueItem

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.webkit.WebView

import androidx.appcompat.app.M_2
import androidx.viewpager2.widget.o_2
import androidx.work.Logger
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.p_2

import recreate.LifecycleCallbacks
import recreate.RecreationHelper

import ads.ManagerInfo

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

import java.io.EOFException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.logging.Level

import results.ResultsKt
import coroutines.Continuation
import coroutines.CoroutineUtilsKt
import coroutines.Request

import tasks.TaskUtils

import org.json.JSONObject

import auth.AuthUtils

import callbacks.FailureListener
import context.EmptyContext
import controllers.ConstraintController
import debug.DebugLog
import dispatch.EventTask
import entries.ValueEntry
import errors.ErrorCollector
import eventbus.PendingEvent
import events.EventDispatcher
import fonts.FontCallback
import format.ToStringBuilder
import function.ValueConsumer
import app.dispatch2.HandlerHolder
import ignite.AuthenticationComponent
import limited.LimitedQueue
import listeners.ListenerEntry
import logging.Logs
import mediation.PostBid
import outline.Outlines
import pipeline.EventQueue
import refresh.TokenRefresher
import reporting.ErrorCode
import reporting.ErrorReporter
import runnables.PendingCallback
import scheduling.DelayedScheduler
import serial.SerialQueue
import signals.SignalsCallback
import text.Strings
import threads.MainThread
import token.TokenResult
import trackers.ConstraintTracker
import version.ServiceVersion

/**
 * Runnable that carries out one of several small jobs, chosen by [kind].
 */
class DispatchTask : Runnable {
    /**
     * Selects the branch of run and of toString; any value not matched from 0 to 28 falls into the
     * LimitedQueue batch loop.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable because drain and the batch loop replace it with the task currently running;
     * toString for kind 3 reads it to tell running from idle.
     */
    @JvmField
    var payload: Any? = null
    /**
     * Its type depends on kind; it is a ResultCallback for kind 0, a SequentialExecutor for kind 3
     * and a LimitedQueue for the default branch.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val l = this.target as ResultCallback
                val task = this.payload as PendingResult?
                var result: Any? = null
                // getDone's ExecutionException is unwrapped to its cause and any other throwable
                // goes through as it is; onSuccess is called outside the try, so an exception it
                // throws never reaches onFailure.
                try {
                    result = TaskUtils.getDone(task)
                } catch (e: ExecutionException) {
                    l.onFailure(e.cause)
                    return
                } catch (e: Throwable) {
                    l.onFailure(e)
                    return
                }
                l.onSuccess(result)
            }
            1 -> {
                // Each listener gets its own EventTask of kind 5 on the listener's own executor,
                // carrying the token result from target.
                val auth = this.payload as FirebaseAuth
                for (listener in auth.c as CopyOnWriteArrayList<ListenerEntry>) {
                    listener.executor.execute(
                        EventTask(
                            5,
                            listener.listener,
                            this.target as TokenResult?
                        )
                    )
                }
                val iterator = auth.b.iterator()
                if (iterator.hasNext()) {
                    throw Outlines.unexpectedElement(iterator)
                }
            }
            2 -> {
                // The payload is an app name given to AuthUtils.getApp; target is not used in this
                // branch.
                val instance = FirebaseAuth.getInstance(AuthUtils.getApp(this.payload as String?))
                if (instance.f != null) {
                    val task: Task<*> = instance.a(true)
                    TokenRefresher.LOGGER.v("Token refreshing started")
                    // Failures of the refresh task go to a FailureListener built from this task
                    // and the number 2.
                    task.addOnFailureListener(FailureListener(this, 2))
                }
            }
            3 -> {
                try {
                    // drain logs RuntimeExceptions itself, so this catch only receives Errors; it
                    // resets the executor to idle (1) under the queue lock so a later worker can
                    // start, then rethrows.
                    drain()
                } catch (e: Error) {
                    val q = (this.target as SequentialExecutor).queue
                    synchronized(q) {
                        // back to idle
                        (this.target as SequentialExecutor).runState = 1
                    }
                    throw e
                }
            }
            4 -> {
                val slider = this.payload as SliderView
                if (slider.activeTickMarkDrawable != null || slider.inactiveTickMarkDrawable != null) {
                    // Overlap test: with min 0, max 10 and ticks 24 px wide, 10 × 24 = 240, so a
                    // slider 200 px wide gets the error.
                    val valueRange = slider.maxValue - slider.minValue
                    val tickWidth = Math.max(
                        slider.activeTickMarkDrawable?.intrinsicWidth ?: 0,
                        slider.inactiveTickMarkDrawable?.intrinsicWidth ?: 0
                    )
                    if (valueRange * tickWidth > slider.width) {
                        val log: ErrorCollector? = (this.target as SliderHost).errorCollector
                        if (log != null) {
                            // The message text is used as the key, so repeated checks add at most
                            // one overlap error and notify only when it is new.
                            var found = false
                            log.errors.forEach {
                                if ((it as Throwable).message == "Slider ticks overlap each other.") found = true
                            }
                            if (!found) {
                                log.errors.add(Throwable("Slider ticks overlap each other."))
                                log.notifyChanged()
                            }
                        }
                    }
                }
            }
            // Throws on whatever thread runs this task, with payload as the message and target as
            // the cause.
            5 -> throw RuntimeException(this.payload as String?, this.target as Throwable?)
            6 -> {
                val workSpec = this.payload as WorkSpec
                // Logs the work id before handing the WorkSpec to the scheduler held by the
                // DelayedScheduler.
                Logger.get().b(
                    DelayedScheduler.TAG,
                    Strings.concat("Scheduling work ", workSpec.id)
                )
                (this.target as DelayedScheduler).scheduler.schedule(workSpec)
            }
            7 -> {
                // Hands the width of the target view to the payload callback.
                val width = (this.target as o_2).width
                (this.payload as ValueCallback).invoke(width)
            }
            8 -> {
                val client = (this.target as ClientHolder).client as SocketClient
                // Messages reaching a closed client are dropped; otherwise the keep-alive is reset
                // for each message before it is handled.
                if (!client.closed) {
                    client.resetKeepAlive()
                    val reader: FrameReader? = client.frameReader
                    if (reader != null) {
                        client.appendFrame(this.payload as String?)
                    } else {
                        // A short numeric message announces how many frames follow
                        var msgString = this.payload as String?
                        if (msgString!!.length <= 6) {
                            // "3" calls handleFrameCount(3) and is not appended; "0" parses but is
                            // not positive, so it is neither counted nor appended; "hello" or any
                            // text over 6 characters becomes one frame: handleFrameCount(1), then
                            // append.
                            try {
                                val msgValue = Integer.parseInt(msgString)
                                if (msgValue > 0) client.handleFrameCount(msgValue)
                                msgString = null
                            } catch (ignore: NumberFormatException) {
                            }
                        }
                        if (msgString != null) {
                            client.handleFrameCount(1)
                            client.appendFrame(msgString)
                        }
                    }
                }
            }
            9 -> {
                val failure = this.payload as SocketFailure
                // EOF is logged without the throwable, as an ordinary end; any other failure is
                // logged with it. onClosed runs in both cases.
                if (failure.cause != null && failure.cause is EOFException) {
                    ((this.target as ClientHolder).client as SocketClient).logger.debug("WebSocket reached EOF.", null)
                } else {
                    ((this.target as ClientHolder).client as SocketClient).logger.debug("WebSocket error.", failure)
                }
                SocketClient.onClosed((this.target as ClientHolder).client as SocketClient)
            }
            // scheduledRetry is cleared before the retry runs, so the helper no longer records
            // this retry as pending while it executes.
            10 -> {
                (this.target as RetryHelper).scheduledRetry = null
                (this.payload as RetryTask).run()
            }
            11 -> {
                val clientHolder = this.target as ClientHolder
                val map = clientHolder.data as HashMap<*, *>
                // Empty data with no reason reports success with an empty string; empty data with
                // a reason reports failure; otherwise the map is sent as a JSON string.
                if (map.size <= 0) {
                    val reason = clientHolder.client as String?
                    if (reason == null) {
                        (this.payload as SignalsCallback).onSignalsCollected("")
                    } else {
                        (this.payload as SignalsCallback).onSignalsCollectionFailed(reason)
                    }
                } else {
                    val json = JSONObject(map).toString()
                    (this.payload as SignalsCallback).onSignalsCollected(json)
                }
            }
            // Each controller receives the tracker's current state and passes it to its own
            // callback.
            12 -> for (s in this.payload as ArrayList<ConstraintController>) {
                s.currentValue = (this.target as ConstraintTracker).currentState
                s.updateCallback(s.callback, s.currentValue)
            }
            13 -> {
                val scope = this.payload as SerialQueue
                // scheduleNext sits in finally so the serial queue moves on even when the task
                // throws.
                try {
                    (this.target as Runnable).run()
                } finally {
                    scope.scheduleNext()
                }
            }
            14 -> for (v in this.payload as ArrayList<PendingEvent>) {
                val log =
                    (this.target as EventDispatcher).logger as com.velvovik.adapters.exchange.rendering.sdk.b_2
                if (log.B()) {
                    log.n("Raising " + v.toString(), null)
                }
                v.listener.javaClass
            }
            15 -> {
                val tracker = this.target as ConstraintTrackingWorker
                synchronized(tracker.c) {
                    // The check of tracker.d and the call it selects both run while the lock on
                    // tracker.c is held.
                    if (tracker.d) {
                        tracker.e.i(p_2())
                    } else {
                        tracker.e.k(this.payload as PendingResult?)
                    }
                }
            }
            // put may block; when interrupted, the item is dropped and the thread's interrupt flag
            // is set again for its caller.
            16 -> try {
                (this.target as EventQueue).queue.put(this.payload as QueueItem?)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            17 -> {
                val cont = this.target as Continuation
                val task = this.payload as PendingResult
                // Any throwable is unwrapped to its cause when one exists; a CancellationException
                // cancels the continuation, and anything else resumes it with a failure result.
                try {
                    cont.resumeWith(task.get())
                } catch (e: Throwable) {
                    val cause = e.cause ?: e
                    if (e is CancellationException) cont.cancel(cause) else cont.resumeWith(
                        ResultsKt.failure(
                            cause
                        )
                    )
                }
            }
            // Records the target as the current activity on the callbacks object.
            18 -> (this.payload as LifecycleCallbacks).currentActivity = this.target
            19 -> (this.payload as Application).unregisterActivityLifecycleCallbacks(this.target as LifecycleCallbacks)
            // The variant that takes a reason string is used when RecreationHelper found it;
            // otherwise the three-argument performStop is called.
            20 -> try {
                val method: Method? = RecreationHelper.performStopWithReason
                if (method != null) method.invoke(
                    this.payload,
                    this.target,
                    java.lang.Boolean.FALSE,
                    "AppCompat recreation"
                ) else RecreationHelper.performStop.invoke(this.payload, this.target, java.lang.Boolean.FALSE)
            } catch (e: RuntimeException) {
                // Only a plain RuntimeException, not a subclass, whose message starts with "Unable
                // to stop" is rethrown; other RuntimeExceptions are silently dropped and other
                // throwables are logged.
                if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                    throw e
                }
            } catch (t: Throwable) {
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
            }
            21 -> {
                // The view is held weakly, so if it has been collected the script is skipped and
                // an error is logged.
                val webView: WebView? = (this.payload as WeakReference<*>).get() as WebView?
                if (webView == null) {
                    Logs.log(
                        "e\$a",
                        "Failed to evaluate script. WebView is null"
                    )
                } else {
                    webView.loadUrl(this.target as String)
                }
            }
            // Target is null when the constructor failed to load the class, and then nothing runs.
            22 -> {
                (this.target as Class<*>?)?.let { testSuitClass ->
                    val activity = com.velvovik.internal.services.l_2.h.s()
                    // With no activity this task is passed, along with 1000, to a_2.b.b; with one,
                    // the static open(Activity, ManagerInfo) is called by reflection.
                    if (activity == null) {
                        com.velvovik.sdk.base.a_2.b.b(1000, this)
                    } else try {
                        testSuitClass.getMethod("open", Activity::class.java, ManagerInfo::class.java)
                            .invoke(null, activity, this.payload as ManagerInfo?)
                    } catch (tt: Throwable) {
                        Logs.logError(tt, "Open Test Suit failed: ", tt)
                    }
                }
            }
            // Shows the PostBid's ad on the activity given as payload.
            23 -> (this.target as PostBid).ad.show(this.payload as Activity?)
            24 -> {
                val authComponent = this.target as AuthenticationComponent
                var resolved = false
                var result: ServiceVersion? = null
                // The version is parsed from the service's JSON only when connected; a parse
                // failure is reported and logged.
                if (authComponent.isConnected()) {
                    try {
                        result = TaskUtils.parseVersion(JSONObject(authComponent.service.version()))
                        resolved = true
                    } catch (e: Exception) {
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e)
                        DebugLog.log(
                            "%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                            "IgniteAuthenticationComponent", e.toString()
                        )
                    }
                }
                if (!resolved) {
                    // Not connected or parse failure both yield ServiceVersion(false, "").
                    result = ServiceVersion(false, "")
                }
                authComponent.serviceVersion = result
                // The callback is posted to the main thread only after serviceVersion is set, so
                // it sees the resolved or fallback value.
                MainThread.handler.post(this.payload as PendingCallback)
            }
            // Does nothing when the M_2 payload's c is null.
            25 -> ((this.payload as M_2).c as FontCallback?)?.onFontRetrieved(this.target as Typeface?)
            26 -> (this.payload as ValueConsumer).accept(this.target)
            // Kinds 27 and 28 both resume a continuation without dispatch, but swap which slot
            // holds it.
            27 -> (this.target as Continuation).resumeUndispatched(this.payload as Request?, CoroutineMode.INSTANCE)
            28 -> (this.payload as Continuation).resumeUndispatched(this.target as HandlerHolder?, CoroutineMode.INSTANCE)
            else -> {
                // Runs up to 16 queued tasks in a row, then hands itself back to the dispatcher
                var i = 0
                do {
                    // A throwing task goes to the coroutine exception handler and the loop moves
                    // on; when the queue has no next task the method returns.
                    try {
                        (this.payload as Runnable).run()
                    } catch (e: Throwable) {
                        CoroutineUtilsKt.handleCoroutineException(EmptyContext.INSTANCE, e)
                    }
                    val poll = (this.target as LimitedQueue).nextTask() ?: return
                    this.payload = poll
                } while (++i < 16)
                // After 16 tasks have run, the payload already holds the 17th, and the task
                // dispatches itself again to run it.
                val queue = this.target as LimitedQueue
                queue.dispatcher.dispatch(queue, this)
            }
        }
    }

    /**
     * Runs queued tasks until the queue is empty, marking the executor as running (4) and idle (1).
     */
    fun drain() {
        // Marking happens once per drain call, so runCount counts calls that actually started
        // running, not tasks.
        var alreadyMarkedRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val q = (this.target as SequentialExecutor).queue
                synchronized(q) {
                    if (!alreadyMarkedRunning) {
                        // If the executor is already RUNNING on entry another worker owns the
                        // queue, so this call leaves without touching any state.
                        if ((this.target as SequentialExecutor).runState == 4) return
                        (this.target as SequentialExecutor).runCount++
                        (this.target as SequentialExecutor).runState = 4
                        alreadyMarkedRunning = true
                    }
                    this.payload = (this.target as SequentialExecutor).queue.poll()
                    // An empty poll sets the state back to IDLE inside the same lock, so an
                    // enqueuer holding the lock sees either a queued task or an idle executor.
                    if (this.payload == null) {
                        (this.target as SequentialExecutor).runState = 1
                        return
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not leak
                // into the next; flags seen are combined and restored in the outer finally.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                // RuntimeExceptions are logged and the loop continues; Errors escape to the kind 3
                // branch of run.
                try {
                    (this.payload as Runnable).run()
                } catch (e: RuntimeException) {
                    SequentialExecutor.logger.log(
                        Level.SEVERE,
                        "Exception while executing runnable " + this.payload,
                        e
                    )
                } finally {
                    // Cleared after each task so toString stops reporting it as running.
                    this.payload = null
                }
            }
        } finally {
            if (interruptedDuringTask) Thread.currentThread().interrupt()
        }
    }

    /**
     * Leaves payload null; drain fills it with each polled task.
     */
    constructor(target: SequentialExecutor?) {
        this.kind = 3
        this.target = target
    }

    constructor(view: View?, payload: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * If the class cannot be loaded the failure is logged and target is null, which makes kind 22
     * a no-op.
     */
    constructor(manager: ManagerInfo) {
        this.kind = 22
        this.payload = manager
        val clsTestSuit = try {
            Class.forName("com.velvovik.testsuit.TestSuit")
        } catch (tt: Throwable) {
            Logs.logError(tt, "Open Test Suit failed: ", tt)
            null
        }
        this.target = clsTestSuit
    }

    constructor(
        target: Any?,
        payload: Any?,
        dummy: Boolean,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The refresher is kept as target, while the app name is checked to be neither null nor empty
     * and kept as payload.
     */
    constructor(target: TokenRefresher?, payload: String?) {
        this.kind = 2
        this.target = target
        this.payload = Preconditions.checkNotEmpty(payload)
    }

    /**
     * The view is held through a WeakReference so the pending task does not keep it alive; the
     * script becomes target and is passed to loadUrl.
     */
    constructor(
        view: com.velvovik.adapters.exchange.rendering.views.webview.h?,
        script: String?
    ) {
        this.kind = 21
        this.payload = WeakReference(view)
        this.target = script
    }

    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                // Builds the string from the class's simple name plus one entry holding the
                // callback.
                val helper = ToStringBuilder(DispatchTask::class.java.simpleName)
                val entry = ValueEntry()
                (helper.tail as ValueEntry).next = entry
                helper.tail = entry
                entry.value = this.target as ResultCallback?
                helper.toString()
            }
            // A non-null payload means drain is running that task; otherwise the numeric runState
            // is named, and any unknown value prints as "null".
            3 -> if (this.payload != null) {
                "SequentialExecutorWorker{running=" + this.payload + "}"
            } else {
                val state = when ((this.target as SequentialExecutor).runState) {
                    1 -> "IDLE"
                    2 -> "QUEUING"
                    3 -> "QUEUED"
                    4 -> "RUNNING"
                    else -> "null"
                }
                "SequentialExecutorWorker{state=$state}"
            }
            else -> super.toString()
        }
    }
}
