/*
 * Overrides nothing, so running it starts the same registration as StickmanGameInitTask.
 */
package stick;

class StickmanGameFInitTask extends StickmanGameInitTask {
}
