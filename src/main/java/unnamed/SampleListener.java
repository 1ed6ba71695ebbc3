/*
 * Callback receiving an int size, a double average and a long peak.
 */
package unnamed;

public interface SampleListener {
  void onSample(int size, double welchPsdAverage, long welchPsdPeak);
}
