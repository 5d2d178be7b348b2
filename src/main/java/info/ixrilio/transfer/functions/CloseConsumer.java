package info.ixrilio.transfer.functions;

final class CloseConsumer implements b.b.d.d_2 {
  private static final CloseConsumer INSTANCE = new CloseConsumer();
  private CloseConsumer() {
    // Do nothing.
  }
  public static b.b.d.d_2 instance() {
    return INSTANCE;
  }

  @Override
  public void a(Object input) {
    FileSender.closeConnection((b.c.a.d_2)input);
  }

}
