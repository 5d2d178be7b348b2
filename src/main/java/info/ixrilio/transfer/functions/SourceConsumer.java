package info.ixrilio.transfer.functions;

final class SourceConsumer implements b.c.a.i {
  private final b.c.a.d_2 target;
  private final b.b.d_2 listener;

  private SourceConsumer(b.c.a.d_2 target, b.b.d_2 listener) {
    this.target = target;
    this.listener = listener;
  }

  public static b.c.a.i create(b.c.a.d_2 target, b.b.d_2 listener) {
    return new SourceConsumer(target, listener);
  }

  @Override
  public void a(Object value) {
    FileSender.handleReady(target, listener, value);
  }

}
