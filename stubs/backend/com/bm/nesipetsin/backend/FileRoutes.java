// Part of the backend's replacement (see Backend): uploaded images, kept in memory and served back.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class FileRoutes implements Backend.Module {

    /** name -> bytes of each uploaded file. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        // The image part is named "image"; the reply is the ImageEntity the app shows and later
        // sends back with the product, comment or shop it belongs to.
        backend.on("POST", "mobile/product/upload", req -> upload(req, req.q("uuid")));
        backend.on("POST", "mobile/chatroom/upload", req -> upload(req, null));
        backend.on("GET", "files/{name}", req -> {
            byte[] bytes = files.get(req.path("name"));
            return bytes == null ? Reply.error(404, "no such file") : Reply.raw("image/jpeg", bytes);
        });
    }

    private Object upload(Req req, String uuid) {
        req.requireUser();
        byte[] image = req.parts().get("image");
        if (image == null || image.length == 0) return Reply.fail("no image");
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(name, image);
        JsonObject entity = new JsonObject();
        entity.addProperty("uuid", uuid == null || uuid.isEmpty() ? name : uuid);
        entity.addProperty("thumbUrl", req.backend.url() + "files/" + name);
        entity.addProperty("isSuccess", true);
        entity.addProperty("progress", 100);
        return Reply.object(entity);
    }
}
