package info.ixrilio.transfer.functions;

final class ResultConsumer implements b.b.d.d_2 {
  private final FileSender owner;
  private final b.b.d_2 listener;

  private ResultConsumer(FileSender owner, b.b.d_2 listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static b.b.d.d_2 create(FileSender owner, b.b.d_2 listener) {
    return new ResultConsumer(owner, listener);
  }

  @Override
  public void a(Object o) throws Exception {
    owner.handleConnector(listener, (b.c.a.k)o);
  }

}
