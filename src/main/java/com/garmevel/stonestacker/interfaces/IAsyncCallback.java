/*
 * A callback that pairs a unit of work with a completion hook.
 */
package com.garmevel.stonestacker.interfaces;

/**
 * @Description Callback class-interface
 */
public interface IAsyncCallback {
    public void workToDo();

    public void onComplete();
}
