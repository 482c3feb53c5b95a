/*
 * Part of the shop server's replacement (see ShopServer): the endpoints of this part of the shop.
 */
package server;

class CartApi {

	static void register(final ShopServer s) {
	}
}
