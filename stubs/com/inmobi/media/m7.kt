// Stand-in for an InMobi SDK internal (com.inmobi.media.m7): a clicked ad asset.
package com.inmobi.media

class m7
