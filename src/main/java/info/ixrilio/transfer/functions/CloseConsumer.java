package info.ixrilio.transfer.functions;

final class CloseConsumer implements io.reactivex.functions.Consumer {
  private static final CloseConsumer INSTANCE = new CloseConsumer();
  private CloseConsumer() {
    // Do nothing.
  }
  public static io.reactivex.functions.Consumer instance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object input) {
    FileSender.onChannelReady((app.datachannel.Connection)input);
  }

}
