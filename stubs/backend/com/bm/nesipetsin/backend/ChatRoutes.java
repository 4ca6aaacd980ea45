// Part of the backend's replacement (see Backend).
package com.bm.nesipetsin.backend;

final class ChatRoutes implements Backend.Module {

    @Override
    public void register(Backend backend) {
    }
}
