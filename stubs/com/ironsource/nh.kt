// Stand-in for an IronSource SDK internal (com.ironsource.nh): a controller message.
package com.ironsource

class nh
