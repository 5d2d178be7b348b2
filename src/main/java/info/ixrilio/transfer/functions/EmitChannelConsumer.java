package info.ixrilio.transfer.functions;

final class EmitChannelConsumer implements app.datachannel.Consumer {
  private final app.datachannel.Connection target;
  private final io.reactivex.ObservableEmitter listener;

  private EmitChannelConsumer(app.datachannel.Connection target, io.reactivex.ObservableEmitter listener) {
    this.target = target;
    this.listener = listener;
  }

  public static app.datachannel.Consumer create(app.datachannel.Connection target, io.reactivex.ObservableEmitter listener) {
    return new EmitChannelConsumer(target, listener);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitChannel(target, listener, value);
  }

}
