package info.ixrilio.transfer.functions;

final class ChannelReadyConsumer implements io.reactivex.functions.Consumer {
  private static final ChannelReadyConsumer INSTANCE = new ChannelReadyConsumer();
  private ChannelReadyConsumer() {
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
