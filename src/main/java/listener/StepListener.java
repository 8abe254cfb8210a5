/*
 * Callback StepService uses to report today's new total after each counted step.
 */
package listener;

public interface StepListener {

    void onStepChanged(int stepCount);
}
