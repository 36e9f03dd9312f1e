package unnamed;

public final class ServiceMessage {

   /**
    * Request to serialize.
    *
    * @param params array (possibly null) of parameter to append to request
    * @return String serialized form of the request
    */
   public final String serialize(JsonObject[] params) {
      JsonObject json = new JsonObject();
      try {
         json.put("clazz", "ServiceMessage");
         json.put("service", service);
         json.put("method", method);
         JsonArray arr = new JsonArray();
         if (params != null) {
            for (int i = 0; i < params.length; i++) {
               arr.add(params[i]);
            }
            json.put("parameters", arr);
         }
      }
      catch (PageException ignored) {
      }
      return json.toString();
   }
   
   public String service;
   public String method;   
}
