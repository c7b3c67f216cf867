/*
 * Holds a three-state lifecycle and runs actions only while the state is Running. setState accepts
 * a repeat of the current state, the change from Idle to Running, and a change from any state to
 * End, so End can never be left. running polls every 100 ms until an action has run, while
 * runningIgnore tries once and reports whether it ran.
 */
package us.renbenix.unityae

import kotlinx.coroutines.delay

class AeEngineState {

    private var currentState: State = State.Idle

    @Synchronized
    fun getState():State{
        return currentState
    }

    private fun checkAndRun(action: (() -> Unit))  = run {
         if (getState() == State.Running){
            action(
           )
            true
        }else{
             false
        }
    }

    /**
     * If the state is End, Running is never reached again, so this keeps polling until its
     * coroutine is cancelled.
     */
    suspend fun  running(actionName: String? = null,action: () -> Unit) {
        while (!checkAndRun(action)){
            delay(100)
        }
    }

    fun  runningIgnore(actionName: String? = null,action: () -> Unit) : Boolean {
        return if (getState() == State.Running){
            action()
            true
        }else{
            false
        }
    }

    @Synchronized
    fun setState(newState:State) : Boolean{
        // For example, a request for Running while the state is End falls through to false and
        // leaves End in place.
        return if (newState == currentState){
            true
        }else if (newState == State.Running && currentState == State.Idle){
            currentState = newState
            true
        }else if(newState == State.End ){
            currentState = newState
            true
        } else{
            false
        }
    }

    enum class State{
        Idle,
        Running,
        End
    }
}
