package info.ixrilio.transfer.functions;

final class EmitPeerConsumer implements app.datachannel.Consumer {
  private final io.reactivex.ObservableEmitter listener;
  private final app.datachannel.Connector target;

  private EmitPeerConsumer(io.reactivex.ObservableEmitter listener, app.datachannel.Connector target) {
    this.listener = listener;
    this.target = target;
  }

  public static app.datachannel.Consumer create(io.reactivex.ObservableEmitter listener, app.datachannel.Connector target) {
    return new EmitPeerConsumer(listener, target);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitPeer(listener, target, value);
  }

}
