package info.ixrilio.transfer.functions;

final class ListenerConsumer implements app.datachannel.Consumer {
  private final io.reactivex.ObservableEmitter listener;
  private final app.datachannel.Connector target;

  private ListenerConsumer(io.reactivex.ObservableEmitter listener, app.datachannel.Connector target) {
    this.listener = listener;
    this.target = target;
  }

  public static app.datachannel.Consumer create(io.reactivex.ObservableEmitter listener, app.datachannel.Connector target) {
    return new ListenerConsumer(listener, target);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitPeer(listener, target, value);
  }

}
