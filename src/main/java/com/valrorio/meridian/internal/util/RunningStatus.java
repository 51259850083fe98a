package com.valrorio.meridian.internal.util;

/**
 * The state of a job: not started, running, done (finished, canceled or failed).
 */
public class RunningStatus {

    private enum State { IDLE, RUNNING, FINISHED, CANCELED, ERROR }

    private volatile State state;
    private volatile Throwable error;

    public RunningStatus() {
        this(false);
    }

    /** @param running true to start in the running state */
    public RunningStatus(boolean running) {
        state = running ? State.RUNNING : State.IDLE;
    }

    public void start() {
        state = State.RUNNING;
        error = null;
    }

    public void finish() {
        state = State.FINISHED;
    }

    public void cancel() {
        state = State.CANCELED;
    }

    public void error(Throwable error) {
        this.error = error;
        state = State.ERROR;
    }

    public boolean isStarted() {
        return state != State.IDLE;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public boolean isDone() {
        return state == State.FINISHED || state == State.CANCELED || state == State.ERROR;
    }

    public Throwable getError() {
        return error;
    }
}
