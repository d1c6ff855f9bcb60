/*
 * Callable base that holds the args array TaskCallable passes to doInBackground.
 */
package com.brarovex.mediaplayer.task;

import java.util.concurrent.Callable;

abstract class ParamCallable implements Callable{
    Object[] args;
}
