package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Tag Manager's ContainerHolder. The container is the default one read from the app's
 * resources; no newer version is ever fetched, so refresh() finds nothing and the listener is only
 * kept.
 */
public class ContainerHolder {
	public interface ContainerAvailableListener {
		void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
	}

	private final Container container;
	private final Status status;
	private ContainerAvailableListener listener;

	ContainerHolder(Container container, Status status) {
		this.container = container;
		this.status = status;
	}

	public Container getContainer() {
		return container;
	}

	public Status getStatus() {
		return status;
	}

	public void refresh() {
	}

	public void setContainerAvailableListener(ContainerAvailableListener listener) {
		this.listener = listener;
	}
}
