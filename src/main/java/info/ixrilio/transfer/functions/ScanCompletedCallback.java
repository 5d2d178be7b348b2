/*
 * Implements b.c.a.i by passing each object given to a, uncast, to FileSender.handleScanCompleted
 * together with the emitter captured by create; no sender is kept.
 */
package info.ixrilio.transfer.functions;

final class ScanCompletedCallback implements b.c.a.i {

    private final b.b.d_2 emitter;

    private ScanCompletedCallback(b.b.d_2 emitter) {
        this.emitter = emitter;
    }

    public static b.c.a.i create(b.b.d_2 emitter) {
        return new ScanCompletedCallback(emitter);
    }

    @Override
    public void a(Object scanResult) {
        FileSender.handleScanCompleted(this.emitter, scanResult);
    }

}
