package info.ixrilio.transfer.functions;

final class ListenerConsumer implements b.c.a.i {
  private final b.b.d_2 listener;
  private final b.c.a.k target;

  private ListenerConsumer(b.b.d_2 listener, b.c.a.k target) {
    this.listener = listener;
    this.target = target;
  }

  public static b.c.a.i create(b.b.d_2 listener, b.c.a.k target) {
    return new ListenerConsumer(listener, target);
  }

  @Override
  public void a(Object value) {
    FileSender.attachConnector(listener, target, value);
  }

}
