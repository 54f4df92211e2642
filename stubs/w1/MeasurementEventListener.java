package w1;

/**
 * Stand-in for w1.MeasurementEventListener, the closed analytics SDK's event-listener type (not
 * served): the files only hand such listeners on, so it declares nothing.
 */
public interface MeasurementEventListener {}
