// Stand-in for the LayaAir runtime object: it only holds the device-id provider.
package layaair.game.conch;

import layaair.game.device.DevID;

public class LayaConch5 {
    public DevID m_pDevID;
}
