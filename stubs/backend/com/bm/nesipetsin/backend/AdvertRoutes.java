// Part of the backend's replacement (see Backend).
package com.bm.nesipetsin.backend;

final class AdvertRoutes implements Backend.Module {

    @Override
    public void register(Backend backend) {
    }
}
